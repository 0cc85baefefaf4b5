// Stand-in for the B4A runtime's IOnActivityResult: receives the result of a started activity.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent data);
}
