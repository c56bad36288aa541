/*
 * Adds nothing to Banner; it gives that shape a type of its own in this package.
 */
package com.branobex.tbk520.model.HuiChang;

import com.branobex.tbk520.model.Banner;

public class BannerDatum extends Banner {
}
