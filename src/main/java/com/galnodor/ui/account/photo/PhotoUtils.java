/*
 * Declares an empty final class, PhotoUtils, that has no members.
 */
package com.galnodor.ui.account.photo;

public final class PhotoUtils {
}
