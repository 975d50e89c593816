// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions: asks for permissions through a headless child fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    // Emits once: true when every permission is granted.
    public Observable<Boolean> request(String... permissions) {
        // This stub asks at once when request is called, not on subscribe as the library does, so
        // only observers subscribed before the answer get it.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        FragmentManager fm = fragment.getChildFragmentManager();
        RxPermissionsFragment requester = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RxPermissionsFragment();
            fm.beginTransaction().add(requester, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        requester.result = result;
        requester.requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    public static class RxPermissionsFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) return;
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
            result.onNext(granted);
            result.onComplete();
            result = null;
        }
    }
}
