// A growable byte buffer (class module of the B4X collections library, written from its callers).
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xbytesbuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.b4xbytesbuilder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    private byte[] _buffer = null;
    private int _length = 0;

    public String _class_globals() throws Exception {
        _buffer = new byte[64];
        _length = 0;
        return "";
    }

    /** Starts empty. */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Appends length bytes of data starting at start. */
    public void appendBytes(byte[] data, int start, int length) {
        if (_length + length > _buffer.length)
            _buffer = java.util.Arrays.copyOf(_buffer, Math.max(_buffer.length * 2, _length + length));
        System.arraycopy(data, start, _buffer, _length, length);
        _length += length;
    }

    /** Removes the bytes from start (included) to end (excluded). */
    public void removeBytes(int start, int end) {
        System.arraycopy(_buffer, end, _buffer, start, _length - end);
        _length -= end - start;
    }

    public int getLength() {
        return _length;
    }

    /** A copy of the bytes held. */
    public byte[] getBytes() {
        return java.util.Arrays.copyOf(_buffer, _length);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
