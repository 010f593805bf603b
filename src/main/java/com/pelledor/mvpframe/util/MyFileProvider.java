/*
 * Subclasses FileProvider unchanged, adding no behaviour of its own.
 */
package com.pelledor.mvpframe.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
