/*
 * Fits a 4:3 frame inside a container using integer division.
 */
package tb.base.utils;

public class TBVideoSize {

    static public class Size {
        public int width;
        public int height;

        public Size (int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    static public Size  calculateSizeOfContainerSize (int containerWidth, int containerHeight) {
        // A container taller than 4:3 has its width cut to a multiple of 8, e.g. 1005×900 gives
        // 1000×750; otherwise 1920×1080 gives 1440×1080.
        if ((containerWidth * 3 / 4) < containerHeight) {
            if (containerWidth % 8 != 0) {
                containerWidth -= containerWidth % 8;
            }

            containerHeight = containerWidth * 3 / 4;
        } else {
            containerWidth = containerHeight * 4 / 3;
        }

        return new Size(containerWidth, containerHeight);
    }
}
