// Stand-in for the B4A runtime (anywheresoftware.b4a): the callback that receives an activity's result.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent intent);
}
