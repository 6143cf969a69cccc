// Stand-in for the obfuscated image loader's decorator interface (com.a.a.g): transforms a loaded
// bitmap; a() is its key in the memory cache. Its un-obfuscated name is com.image.loader.DisplayOptions.
package com.a.a;

public interface g extends com.image.loader.DisplayOptions {
}
