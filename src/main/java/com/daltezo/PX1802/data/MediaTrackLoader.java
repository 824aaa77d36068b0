package com.daltezo.PX1802.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 本地音频加载器
 */
public final class MediaTrackLoader {
	public static ArrayList trackList = new ArrayList();

	/**
	 * Returns a new list with one MusicTrack per audio row, sorted by title, and empty when the
	 * resolver or cursor is null. The static trackList is not filled here.
	 */
	public static ArrayList loadTracks(Context context) {
		ArrayList arrayList=new ArrayList();
		ContentResolver resolver = context.getContentResolver();
		if (resolver != null) {
			Cursor cursor = resolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.AudioColumns.TITLE);
			if (cursor != null) {
				// get audio files
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					cursor.moveToPosition(i);
					/* 音频名称 */
					MusicTrack audio = new MusicTrack();
					String str = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
					/* 艺术家 */
					String artist = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
					// MediaStore reports a missing artist as the literal "<unknown>", which is
					// swapped for a readable label.
					if ("<unknown>".equals(artist)) {
						artist = "Unknown Artist";
					}
					/* 专辑 */
					String album = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
					/* 歌曲大小 */
					long size = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
					/* 歌曲时长 */
					long duration = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
					/* 文件路径 */
					String url = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));

					String fileName = cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					/* 设置 */
					audio.setRemark(str);
					// MusicTrack fields carry track data. Remark is the title, code the artist,
					// name the album, createTime the size, updateTime the duration, tag the file
					// path and address the display name.
					audio.setCode(artist);
					audio.setName(album);
					audio.setCreateTime(size);
					audio.setUpdateTime(duration);
					audio.setTag(url);
					audio.setAddress(fileName);
					/* 加入列表中 */
					arrayList.add(audio);
				}
				cursor.close();
			}
		}
		return arrayList;
	}
}
