package metier;

/**
 * One video of a YouTube channel feed, as Parser reads it from an Atom entry. The natural ordering
 * puts the newest video first.
 */
public class VideoInfo implements Comparable<VideoInfo> {
    /** The bare video id (yt:videoId); callers append it to the embed address. */
    private String youtubeLink = "";
    private String title = "";
    /** The thumbnail address (media:thumbnail url). */
    private String imageLink = "";
    /** The publication time as the feed gives it, an ISO timestamp such as 2024-07-05T10:30:00+00:00. */
    private String dateVideo = "";

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getDateVideo() {
        return dateVideo;
    }

    public void setDateVideo(String dateVideo) {
        this.dateVideo = dateVideo;
    }

    /**
     * Newest first. The feeds give every timestamp in the same ISO form and offset, so the text
     * order is the time order.
     */
    @Override
    public int compareTo(VideoInfo other) {
        return other.dateVideo.compareTo(dateVideo);
    }
}
