/*
 * Serializable description of one picture entry: text fields, file and XML paths, icon names,
 * three int colours, and locked and premium flags. There is no constructor, so strings start null,
 * colours at 0 and both flags false until their setters run. Each setter stores its argument
 * unchanged and each getter returns its field directly, with no checks or conversions.
 */
package tallatro.coloring.dto;

import java.io.Serializable;

public class PictureInfo implements Serializable {

	/**
	 * Null until setTitle; read back as-is by getTitle.
	 */
	private String title;
	private String unlockIcon;
	private String source;
	private String fileName;
	private String description;

	/**
	 * uri, thumbnail and stickersXmlPath are kept as plain strings and are never parsed here.
	 */
	private String uri;
	private String thumbnail;
	private String stickersXmlPath;

	/**
	 * Stored and returned as a plain string; nothing in this class opens or reads the path.
	 */
	private String pagesXmlPath;
	private String storeIcon;
	private String indexIcon;
	private String copyright;
	private String thumbPath;

	/**
	 * Free-form string; no set of allowed values is enforced here.
	 */
	private String itemType;
	/**
	 * The colours are stored as given, with no check.
	 */
	private int titleColor;
	private int backgroundColor;
	private int subtitleColor;
	/**
	 * False by default; setLocked and isLocked are its only accessors.
	 */
	private boolean locked;

	private boolean premium;

	public String getTitle() {
		return title;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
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

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getItemType() {
		return itemType;
	}

	public void setSubtitleColor(int subtitleColor) {
		this.subtitleColor = subtitleColor;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPagesXmlPath() {
		return pagesXmlPath;
	}

	public void setPagesXmlPath(String pagesXmlPath) {
		this.pagesXmlPath = pagesXmlPath;
	}

	public String getIndexIcon() {
		return indexIcon;
	}

	public void setIndexIcon(String indexIcon) {
		this.indexIcon = indexIcon;
	}

	public void setStickersXmlPath(String stickersXmlPath) {
		this.stickersXmlPath = stickersXmlPath;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getStickersXmlPath() {
		return stickersXmlPath;
	}

	public void setStoreIcon(String storeIcon) {
		this.storeIcon = storeIcon;
	}

	public String getStoreIcon() {
		return storeIcon;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * Writes the uri field; getUrl reads it back, and no other member touches it.
	 */
	public void setUrl(String uri) {
		this.uri = uri;
	}

	public int getSubtitleColor() {
		return subtitleColor;
	}

	public void setUnlockIcon(String unlockIcon) {
		this.unlockIcon = unlockIcon;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Returns null if setUrl was never called.
	 */
	public String getUrl() {
		return uri;
	}

	public String getUnlockIcon() {
		return unlockIcon;
	}

}
