package tallatro.coloring.dto;

import java.io.Serializable;

/**
 * Plain serializable record of one picture's details. Fields start null, zero or false, and no
 * setter checks its input.
 */
public class PictureInfo implements Serializable {

	private String title;
	private String slug;
	private String source;
	private String fileName;
	private String license;

	/**
	 * uri, thumbnail and preview are kept as plain strings and are never parsed here.
	 */
	private String uri;
	private String thumbnail;
	private String preview;

	private String category;
	private String region;
	/**
	 * tags is one string; any splitting is left to callers.
	 */
	private String tags;
	private String copyright;
	private String description;

	private String artist;
	/**
	 * Width and height are stored as given, with no check for zero or negative values.
	 */
	private int width;
	private int height;
	private int rank;
	private boolean locked;

	private boolean premium;

	public String getTitle() {
		return title;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public String getFileName() {
		return fileName;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getArtist() {
		return artist;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public int getHeight() {
		return height;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getPreview() {
		return preview;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion() {
		return region;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getWidth() {
		return width;
	}

	public void setUrl(String uri) {
		this.uri = uri;
	}

	public int getRank() {
		return rank;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUrl() {
		return uri;
	}

	public String getSlug() {
		return slug;
	}

}
