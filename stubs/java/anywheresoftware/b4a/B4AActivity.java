// Stand-in for the B4A runtime (anywheresoftware.b4a): an activity module, which collects the menu items its layout code adds.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
