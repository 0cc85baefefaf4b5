// Stand-in for the B4A runtime's LayoutValues: the screen variant handed to a designer script.
package anywheresoftware.b4a.keywords;

/**
 * Empty here; B4A's LayoutValues holds the screen's width, height and scale.
 */
public class LayoutValues {
}
