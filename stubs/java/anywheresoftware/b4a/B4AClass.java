// Stand-in for the B4A runtime (anywheresoftware.b4a): what every class module instance is.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    /** The base of class modules: ba is the instance's own BA, built by the module's innerInitialize. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        /** Reached by reflection (JavaObject.RunMethod("getBA")). */
        public BA getBA() {
            return ba;
        }

        /** The BA of the activity now shown by the instance's process, else the instance's own BA. */
        public BA getActivityBA() {
            if (ba == null)
                return null;
            java.lang.ref.WeakReference<BA> ref = ba.sharedProcessBA.activityBA;
            BA a = ref == null ? null : ref.get();
            return a != null ? a : ba;
        }
    }
}
