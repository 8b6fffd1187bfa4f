/*
 * Ties QResponse to VideoListModel, so the data of a list answer arrives as that model.
 */
package com.selvirel.sdk.video.model;

import com.selvirel.sdk.http.QResponse;

public class VideoListResponse extends QResponse<VideoListModel> {
}
