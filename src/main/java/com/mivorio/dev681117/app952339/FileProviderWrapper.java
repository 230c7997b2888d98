/*
 * Subclasses the support library FileProvider without adding or changing any behavior.
 */
package com.mivorio.dev681117.app952339;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
