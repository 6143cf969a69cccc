// Stand-in for TouchGallery's obfuscated item-change listener (GalleryWidget.b): told the position
// of the page that becomes current.
package ru.truba.touchgallery.GalleryWidget;

public interface b {
    void a(int position);
}
