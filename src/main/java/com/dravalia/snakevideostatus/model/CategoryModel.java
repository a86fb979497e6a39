/*
 * Holds one category entry: a title, an int image id, a numeric id and a selection flag. Each
 * constructor fills only some fields, and the rest keep their defaults, so id and ImageId read 0
 * unless given.
 */
package com.dravalia.snakevideostatus.model;

public class CategoryModel {
    public String Title;
    public int ImageId;
    public int id;
    /**
     * Boxed Boolean set to false here, so getSelected returns null only after setSelected(null).
     */
    public Boolean isSelected = false;


    public CategoryModel(String title, int imageId) {
        this.Title = title;
        this.ImageId = imageId;
    }

    public CategoryModel(String title, int imageId, int id) {
        this.Title = title;
        this.ImageId = imageId;
        this.id = id;
    }

    public CategoryModel(String title, boolean isSelected) {
        this.Title = title;
        this.isSelected = isSelected;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        this.ImageId = imageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
