// Stand-in for the printer's AIDL interface woyou.aidlservice.jiuiv5.ICallback, as the AIDL compiler writes it.
package woyou.aidlservice.jiuiv5;

public interface ICallback extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements woyou.aidlservice.jiuiv5.ICallback {
        private static final java.lang.String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static woyou.aidlservice.jiuiv5.ICallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof woyou.aidlservice.jiuiv5.ICallback))) {
                return ((woyou.aidlservice.jiuiv5.ICallback) iin);
            }
            return new woyou.aidlservice.jiuiv5.ICallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRunResult: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRunResult((0 != data.readInt()));
                    return true;
                }
                case TRANSACTION_onReturnString: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onReturnString(data.readString());
                    return true;
                }
                case TRANSACTION_onRaiseException: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onRaiseException(_arg0, data.readString());
                    return true;
                }
                case TRANSACTION_onPrintResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPrintResult(_arg0, data.readString());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements woyou.aidlservice.jiuiv5.ICallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, android.os.Parcel _data) throws android.os.RemoteException {
                try {
                    mRemote.transact(code, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            private android.os.Parcel obtain() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            @Override
            public void onRunResult(boolean isSuccess) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(((isSuccess) ? (1) : (0)));
                call(Stub.TRANSACTION_onRunResult, _data);
            }

            @Override
            public void onReturnString(java.lang.String result) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeString(result);
                call(Stub.TRANSACTION_onReturnString, _data);
            }

            @Override
            public void onRaiseException(int code, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(code);
                _data.writeString(msg);
                call(Stub.TRANSACTION_onRaiseException, _data);
            }

            @Override
            public void onPrintResult(int code, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(code);
                _data.writeString(msg);
                call(Stub.TRANSACTION_onPrintResult, _data);
            }
        }

        static final int TRANSACTION_onRunResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onReturnString = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onRaiseException = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onPrintResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    void onRunResult(boolean isSuccess) throws android.os.RemoteException;

    void onReturnString(java.lang.String result) throws android.os.RemoteException;

    void onRaiseException(int code, java.lang.String msg) throws android.os.RemoteException;

    void onPrintResult(int code, java.lang.String msg) throws android.os.RemoteException;
}
