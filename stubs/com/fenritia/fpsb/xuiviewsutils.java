// Stand-in for the XUI Views library's xuiviewsutils module; nothing here calls into it.
package com.fenritia.fpsb;

/**
 * Empty here, unlike the real XUI Views module.
 */
public class xuiviewsutils {
}
