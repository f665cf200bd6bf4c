/*
 * Adds nothing to LogoPanel2 and only makes that panel available under this name in this package.
 */
package lordeTor;

import lordeTor.usage.ui.LogoPanel2;

public class LogoPanel
    extends LogoPanel2{}
