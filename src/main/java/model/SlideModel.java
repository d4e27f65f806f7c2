package model;

/**
 * One picture of the home screen's slide show: a child of the Firebase node "pub", {"imageUrl": ...}.
 * The no-argument constructor and the field named as the key let Firebase map the child.
 */
public class SlideModel {
    private String imageUrl;

    public SlideModel() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
