/*
 * Serializable settings for one coloring page: names of image, audio and thumbnail files, layout
 * values (alignment, bottom margin, gravity, rotation, scale type), a background colour, an
 * integer mode, a finished flag and an optional PictureInfo. Fields change only through the
 * constructors and setters, which store values unchecked, so null and any number are kept as
 * given. Serialization writes meta along with the rest, which works because PictureInfo is also
 * Serializable.
 */
package tallatro.coloring.dto;

import java.io.Serializable;

public class ColoringData implements Serializable {

	/**
	 * Null until setMeta; the setter keeps the caller's object, so later changes to that object
	 * show up here.
	 */
	private PictureInfo meta;

	private String name;
	private String imageFile;
	private String alignment;
	private int bottomMargin;
	/**
	 * Set to 1 by the no-argument constructor; the other constructor replaces it with its
	 * argument.
	 */
	private int mode;
	private float rotation;
	private int gravity;
	private int backgroundColor;
	private String thumbnail;
	private String audioFile;
	private String scaleType;

	/**
	 * False on creation; only setFinished changes it.
	 */
	private boolean finished;

	/**
	 * Defaults are an empty name, image file and audio file, background colour 0 and mode 1.
	 * alignment, thumbnail, scale type and meta stay null, and rotation is 0.
	 */
	public ColoringData() {
		this.name = "";
		this.imageFile = "";
		this.audioFile = "";
		this.backgroundColor = 0;
		this.mode = 1;
	}

	/**
	 * Null arguments replace the empty defaults.
	 */
	public ColoringData(String name, String imageFile, String audioFile, int mode,
			String alignment) {
		// Runs the defaults first, so fields without a parameter here (background colour 0,
		// rotation 0, null thumbnail and meta) keep them.
		this();
		setName(name);
		this.imageFile = imageFile;
		this.audioFile = audioFile;
		this.mode = mode;
		this.alignment = alignment;
	}

	public String getName() {
		return name;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMeta(PictureInfo meta) {
		this.meta = meta;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public float getRotation() {
		return rotation;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setAudioFile(String audioFile) {
		this.audioFile = audioFile;
	}

	public String getAudioFile() {
		return audioFile;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getMode() {
		return mode;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setScaleType(String scaleType) {
		this.scaleType = scaleType;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public PictureInfo getMeta() {
		return meta;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getAlignment() {
		return alignment;
	}

	public String getScaleType() {
		return scaleType;
	}

}
