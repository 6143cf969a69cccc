/*
 * Holds a recommended group's title, price, description and images as read-only fields. Price is
 * kept as a string. getImageUrls returns the stored list itself, so any change made through it
 * reaches this object.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.util.List;

public class QuickOrderDetailEntity$RecommendGroup implements Serializable {
    private String title;
    private String price;
    private String description;
    private String mainImageUrl;
    private List<String> imageUrls;

    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getDescription() { return description; }
    public String getMainImageUrl() { return mainImageUrl; }
    public List<String> getImageUrls() { return imageUrls; }
}
