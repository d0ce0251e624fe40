/*
 * Defines a name prefix and a PNG extension for composing file names.
 */
package com.fensatra.membership.smart.ui.coupon.crop;

/**
 * Constants
 *
 */
public interface CropConstants {

    String PREFIX_FILE_NAME = "tmp_";
    String SUFFIX_FILE_NAME = ".png";
}
