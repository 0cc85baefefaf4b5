// Stand-in for B4A's DateUtils library module; nothing here calls into it.
package b4a.example;

/**
 * Empty here, unlike B4A's real DateUtils module.
 */
public class dateutils {
}
