// Stand-in for the B4A runtime's Activity object: the panel that an activity shows as its content.
package anywheresoftware.b4a.objects;

public class ActivityWrapper extends PanelWrapper {
}
