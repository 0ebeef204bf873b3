package com.velrirel.camp;

/**
 * One navigation drawer row: its icon and title.
 */
public class RowItem {
	private int imageId;
	private String title;

	/**
	 * Both values are fixed at construction, and the class has no setters.
	 */
	public RowItem(int imageId, String title) {
		this.imageId = imageId;
		this.title = title;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}
}
