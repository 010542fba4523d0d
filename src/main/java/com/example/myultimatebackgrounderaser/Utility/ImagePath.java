package com.example.myultimatebackgrounderaser.Utility;

/**
 * Holds a file path together with a flag read through isCheck and setCheck.
 */
public class ImagePath {
	String path;
	/**
	 * Defaults to false until setCheck is called.
	 */
	boolean isCheck;
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the isCheck
	 */
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * @param isCheck the isCheck to set
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	

}
