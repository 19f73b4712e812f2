/*
 * Serializable story record, filled by Gson and passed between screens as an intent extra.
 */
package com.app.object;

import java.io.Serializable;

public class StoryResponse implements Serializable{
	public String s_id;
	public String s_title;
	public String description;
	public String image;
}
