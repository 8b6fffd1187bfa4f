/*
 * The Java form that the aidl tool generates for this interface:
 * package com.selvirel.video.qkdbase; interface AssistantRemoteConnection { String getName(); }
 */
package com.selvirel.video.qkdbase;

/**
 * One remote call, getName, carried over Binder; callers get an implementation from
 * Stub.asInterface.
 */
public interface AssistantRemoteConnection extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.selvirel.video.qkdbase.AssistantRemoteConnection {
        /**
         * The proxy writes this as the interface token, and enforceInterface checks it in
         * onTransact. It is also the key for queryLocalInterface, so both processes must use the
         * same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.selvirel.video.qkdbase.AssistantRemoteConnection";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on this binder
            // return it, so same-process callers skip parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.selvirel.video.qkdbase.AssistantRemoteConnection interface,
         * generating a proxy if needed.
         */
        public static com.selvirel.video.qkdbase.AssistantRemoteConnection asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, and it is
            // returned directly; otherwise calls go through a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.selvirel.video.qkdbase.AssistantRemoteConnection))) {
                return ((com.selvirel.video.qkdbase.AssistantRemoteConnection) iin);
            }
            return new com.selvirel.video.qkdbase.AssistantRemoteConnection.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getName: {
                    // enforceInterface reads the token the proxy wrote and throws a
                    // SecurityException if it does not match DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getName();
                    // The no-exception header must come before the result, because the proxy's
                    // readException reads it first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.selvirel.video.qkdbase.AssistantRemoteConnection {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getName() throws android.os.RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: the thread waits until the other side has
                    // filled _reply.
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);
                    // Rethrows an exception that the remote side reported, instead of reading a
                    // result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The only method takes the first user transaction code; stub and proxy must agree on it.
         */
        static final int TRANSACTION_getName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String getName() throws android.os.RemoteException;
}
