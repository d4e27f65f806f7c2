package model;

/**
 * One picture of the home screen's slide show: a child of the Firebase node "pub", {"imageUrl": ...}.
 * The field named as the key lets Firebase map the child.
 */
public class SlideModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
