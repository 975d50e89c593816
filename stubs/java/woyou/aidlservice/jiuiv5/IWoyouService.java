// Stand-in for the printer's AIDL interface woyou.aidlservice.jiuiv5.IWoyouService (the members the app calls), as the AIDL compiler writes it.
package woyou.aidlservice.jiuiv5;

public interface IWoyouService extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements woyou.aidlservice.jiuiv5.IWoyouService {
        private static final java.lang.String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static woyou.aidlservice.jiuiv5.IWoyouService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof woyou.aidlservice.jiuiv5.IWoyouService))) {
                return ((woyou.aidlservice.jiuiv5.IWoyouService) iin);
            }
            return new woyou.aidlservice.jiuiv5.IWoyouService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_printerInit || code > TRANSACTION_exitPrinterBuffer) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_printerInit:
                    this.printerInit(woyou.aidlservice.jiuiv5.ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_lineWrap: {
                    int _arg0 = data.readInt();
                    this.lineWrap(_arg0, woyou.aidlservice.jiuiv5.ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_printBitmap: {
                    android.graphics.Bitmap _arg0 = (0 != data.readInt()) ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    this.printBitmap(_arg0, woyou.aidlservice.jiuiv5.ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_clearBuffer:
                    this.clearBuffer();
                    break;
                case TRANSACTION_exitPrinterBuffer:
                    this.exitPrinterBuffer((0 != data.readInt()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements woyou.aidlservice.jiuiv5.IWoyouService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private android.os.Parcel obtain() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            private void call(int code, android.os.Parcel _data) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private static android.os.IBinder binder(woyou.aidlservice.jiuiv5.ICallback callback) {
                return ((callback != null)) ? (callback.asBinder()) : (null);
            }

            @Override
            public void printerInit(woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeStrongBinder(binder(callback));
                call(Stub.TRANSACTION_printerInit, _data);
            }

            @Override
            public void lineWrap(int n, woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(n);
                _data.writeStrongBinder(binder(callback));
                call(Stub.TRANSACTION_lineWrap, _data);
            }

            @Override
            public void printBitmap(android.graphics.Bitmap bitmap, woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                if ((bitmap != null)) {
                    _data.writeInt(1);
                    bitmap.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                _data.writeStrongBinder(binder(callback));
                call(Stub.TRANSACTION_printBitmap, _data);
            }

            @Override
            public void clearBuffer() throws android.os.RemoteException {
                call(Stub.TRANSACTION_clearBuffer, obtain());
            }

            @Override
            public void exitPrinterBuffer(boolean commit) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(((commit) ? (1) : (0)));
                call(Stub.TRANSACTION_exitPrinterBuffer, _data);
            }
        }

        /**
         * These codes run from FIRST_CALL_TRANSACTION + 0 to + 4 in the order the methods are
         * declared below, because generated Binder code numbers each method by its place in the
         * .aidl file; the Proxy reaches the right method only if the service's interface declares
         * these same methods first and in this order.
         */
        static final int TRANSACTION_printerInit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_lineWrap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_printBitmap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_clearBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_exitPrinterBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    void printerInit(woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException;

    void lineWrap(int n, woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException;

    void printBitmap(android.graphics.Bitmap bitmap, woyou.aidlservice.jiuiv5.ICallback callback) throws android.os.RemoteException;

    void clearBuffer() throws android.os.RemoteException;

    void exitPrinterBuffer(boolean commit) throws android.os.RemoteException;
}
