package tallatro.coloring.dto;

import java.io.Serializable;

/**
 * Serializes together with its PictureInfo meta, which is itself Serializable.
 */
public class ColoringData implements Serializable {

	private PictureInfo meta;

	private String name;
	private String label;
	private String code;
	private int color;
	private int level;
	private float scale;
	private int page;
	private int index;
	private String tag;
	private String subtitle;
	private String extra;

	private boolean finished;

	/**
	 * Defaults are an empty name, label and subtitle, index 0 and level 1. code, tag, extra and
	 * meta stay null, and scale is 0.
	 */
	public ColoringData() {
		this.name = "";
		this.label = "";
		this.subtitle = "";
		this.index = 0;
		this.level = 1;
	}

	/**
	 * desc is stored as the subtitle and uri as the code. Null arguments replace the empty
	 * defaults.
	 */
	public ColoringData(String name, String label, String desc, int level,
			String uri) {
		this();
		setName(name);
		this.label = label;
		this.subtitle = desc;
		this.level = level;
		this.code = uri;
	}

	public String getName() {
		return name;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setIndex(int index) {
		this.index = index;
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

	public int getIndex() {
		return index;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public float getScale() {
		return scale;
	}

	public void setPage(int order) {
		this.page = order;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setTag(String paintingTag) {
		this.tag = paintingTag;
	}

	public int getLevel() {
		return level;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setExtra(String obj) {
		this.extra = obj;
	}

	public String getTag() {
		return tag;
	}

	public PictureInfo getMeta() {
		return meta;
	}

	public int getColor() {
		return color;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getCode() {
		return code;
	}

	public String getExtra() {
		return extra;
	}

}
