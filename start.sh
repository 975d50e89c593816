#!/usr/bin/env bash
# Starts the backend stand-in as its own process on this machine, then the app's launcher activity under Robolectric against it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.9 -name 'gson-2.8.9.jar')
rm -f target/backend.log
java -cp "target/test-classes:$gson" stubs.backend.BackendServer 0 > target/backend.log &
backend=$!
trap 'kill $backend' EXIT
until grep -q '^http' target/backend.log 2>/dev/null; do sleep 0.2; done
url=$(head -1 target/backend.log)
echo "Backend stand-in: $url"
mvn -q surefire:test -Dtest=AppStart -Dmerchant.baseUrl="$url" -Dtest.output.toFile=false | grep -v '^\['
