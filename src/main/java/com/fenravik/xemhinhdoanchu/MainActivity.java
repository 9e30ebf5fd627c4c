/*
 * Declares the app's main activity, adding nothing to what CoreActivity provides.
 */
package com.fenravik.xemhinhdoanchu;

import games.core.CoreActivity;

public class MainActivity extends CoreActivity {
}
