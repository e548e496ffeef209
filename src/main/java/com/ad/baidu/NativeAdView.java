/*
 * A RelativeLayout that inflates a fixed ad layout and fills it from an IBasicCPUData item.
 * bindData copies the item's title, image URLs, subtitle and time or play-count text into fields,
 * sets the app-only containers and links, then calls refreshViews, which moves those fields into
 * the child views. Image loading goes through one loader created on first use and kept for the
 * view's life. Type-dependent choices compare adType against decoded strings. Dates and play
 * counts are turned into short relative or scaled labels before display.
 */
package com.ad.baidu;

import ComponentHost.ComponentHandle;

import imageload.ImageRequest;

import strings.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NativeAdView extends RelativeLayout {

	/** 标题 */
	public TextView titleView;
	/** 图片1 */
	public ImageView image1View;
	/** 图片2 */
	public ImageView image2View;
	/** 图片3 */
	public ImageView image3View;
	/** 单图文样式1的图片 */
	public ImageView singleImageView;
	/** 样式一的logo */
	public ImageView logoView;
	/** 作者&更新时间容器 */
	public View downloadContainer;
	/** 作者 */
	public TextView authorView;
	/** 更新时间 */
	public TextView updateTimeView;
	/** 关闭广告按钮 */
	public ImageView closeView;
	
	/** 底部条 && 应用权限容器 */
	public View permissionContainer;
	/** 应用品牌 */
	public TextView brandNameView;
	/** 版本 */
	public TextView versionView;
	/** 隐私协议 */
	public TextView privacyView;
	/** 隐权限列表 */
	public TextView permissionView;
	/** 开发者 */
	public TextView publisherView;
	
	/**
	 * Each value is computed in int arithmetic; the largest, 31536000, fits in an int. A month
	 * counts as 30 days and a year as 365.
	 */
	public static final long SECONDS_PER_YEAR = 365 * 24 * 60 * 60;
	public static final long SECONDS_PER_MONTH = 30 * 24 * 60 * 60;
	public static final long SECONDS_PER_DAY = 24 * 60 * 60;
	public static final long SECONDS_PER_HOUR = 60 * 60;
	public static final long SECONDS_PER_MINUTE = 60;
	
	/**
	 * These text fields are written by bindData and extractImageUrls and read by refreshViews. If
	 * a later bind skips a field, it keeps its value from the earlier bind.
	 */
	public String adType;
	public String title;
	public String imageUrl1;
	public String imageUrl2;
	public String imageUrl3;
	public String subtitle;
	public String updateTime;
	
	/**
	 * Stays null until the first non-empty URL reaches loadImage, and is then reused for every
	 * later image.
	 */
	public ComponentHandle imageLoader;
	
	public View contentView;
	
	public NativeAdView(Context context) {
		this(context, null, 0);
	}

	public NativeAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other constructors pass through here, so each instance inflates its layout and looks up
	 * its child views before any bind.
	 */
	public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}
	
	
	/**
	 * An empty or null URL only hides the view. A non-empty URL does not make the view visible, so
	 * callers set visibility themselves.
	 */
	public final void loadImage(final ImageView view, String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			view.setVisibility(View.GONE);
		} else {
			if (imageLoader == null) {
				imageLoader = new ComponentHandle.Builder(getContext()).build();
			}
			ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(getContext());
			builder.url = imageUrl;
			ImageRequest request = builder
					.setCacheable(true)
					.setTarget(view)
					.build();
			imageLoader.load(request);
		}
	}

	public final void setTextOrHide(TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}
	
	/**
	 * Must run after the fields are filled, because it only reads them.
	 */
	public final void refreshViews() {
		StringDecoder.get("", "").equalsIgnoreCase(adType);
		boolean showLogo = StringDecoder.get("", "").equalsIgnoreCase(adType);
		
		setTextOrHide(titleView, title);
		// The three-image row is shown only when both URL 2 and URL 3 are non-empty.
		// extractImageUrls clears both unless it found at least three small images.
		if (TextUtils.isEmpty(imageUrl2) || TextUtils.isEmpty(imageUrl3)) {
			loadImage(singleImageView, imageUrl1);
			singleImageView.setVisibility(View.VISIBLE);
			image1View.setVisibility(View.GONE);
			image2View.setVisibility(View.GONE);
			image3View.setVisibility(View.GONE);
		} else {
			image1View.setVisibility(View.VISIBLE);
			image2View.setVisibility(View.VISIBLE);
			image3View.setVisibility(View.VISIBLE);
			loadImage(image1View, imageUrl1);
			loadImage(image2View, imageUrl2);
			loadImage(image3View, imageUrl3);
			singleImageView.setVisibility(View.GONE);
		}
		logoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
		setTextOrHide(authorView, subtitle);
		setTextOrHide(updateTimeView, updateTime);
	}
	
	/**
	 * Counts under 10000 print as is, and negatives print as 0. Larger counts print in units of
	 * 10000, with one further digit for the thousands of the remainder. For example, 25300 gives
	 * "2", a separator, "5" and the suffix, and 30000 gives "3" and the suffix.
	 */
	public final String formatPlayCounts(int playCounts) {
		StringBuilder sb = new StringBuilder(StringDecoder.get("", ""));
		if (playCounts < 0) {
			sb.append(0);
		} else if (playCounts < 10000) {
			sb.append(playCounts);
		} else {
			sb.append(playCounts / 10000);
			int remain = playCounts % 10000;
			if (remain > 0) {
				sb.append(StringDecoder.get("", ""));
				sb.append(remain / 1000);
			}
			sb.append(StringDecoder.get("", ""));
		}
		return sb.toString();
	}
	
	/**
	 * Any parse failure, null date or future timestamp returns the input unchanged. The Throwable
	 * catch also covers a null input.
	 */
	public final String formatUpdateTime(String dateString) {
		String result = dateString;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.get("", ""), Locale.US);
			Date date = sdf.parse(dateString);
			if (date == null) {
				result = dateString;
			} else {
				long timestamp = date.getTime();
				long nowStamp = System.currentTimeMillis();
				if (nowStamp < timestamp) {
					result = dateString;
				} else {
					// The gap is turned into whole seconds before it is bucketed. For example, 40
					// days ago is 3456000 seconds. That is at least SECONDS_PER_MONTH and below
					// SECONDS_PER_YEAR, so it gives 3456000 / 2592000 = 1 month.
					nowStamp = (nowStamp - timestamp) / 1000;
					if (nowStamp < SECONDS_PER_MINUTE) {
						result = StringDecoder.get("", "");
					} else if (nowStamp < SECONDS_PER_HOUR) {
						int mins = (int) (nowStamp / SECONDS_PER_MINUTE);
						result = mins + StringDecoder.get("", "");
					} else if (nowStamp < SECONDS_PER_DAY) {
						int hours = (int) (nowStamp / SECONDS_PER_HOUR);
						result = hours + StringDecoder.get("", "");
					} else if (nowStamp < SECONDS_PER_MONTH) {
						int days = (int) (nowStamp / SECONDS_PER_DAY);
						result = days + StringDecoder.get("", "");
					} else if (nowStamp < SECONDS_PER_YEAR) {
						int months = (int) (nowStamp / SECONDS_PER_MONTH);
						result = months + StringDecoder.get("", "");
					} else {
						int years = (int) (nowStamp / SECONDS_PER_YEAR);
						result = years + StringDecoder.get("", "");
					}
				}
			}
		} catch (Throwable e) {
		}
		return result;
	}

	public final void initViews(Context context, AttributeSet attrs) {
		// The service is looked up by a decoded name and cast to LayoutInflater.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.get("", ""));
		// With attachToRoot set to true, inflate returns the root, so contentView is this view
		// itself.
		contentView = inflater.inflate(R.layout.adLayout, this, true);
		titleView = contentView.findViewById(R.id.titleId);
		
		image1View = contentView.findViewById(R.id.image1Id);
		image2View = contentView.findViewById(R.id.image2Id);
		image3View = contentView.findViewById(R.id.image3Id);
		singleImageView = contentView.findViewById(R.id.singleImageId);
		
		logoView = contentView.findViewById(R.id.logoId);
		
		downloadContainer = contentView.findViewById(R.id.downloadContainerId);
		authorView = contentView.findViewById(R.id.authorId);
		updateTimeView = contentView.findViewById(R.id.updateTimeId);
		closeView = contentView.findViewById(R.id.closeId);
		
		permissionContainer = contentView.findViewById(R.id.permissionContainerId);
		brandNameView = contentView.findViewById(R.id.brandNameId);
		versionView = contentView.findViewById(R.id.versionId);
		privacyView = contentView.findViewById(R.id.privacyId);
		permissionView = contentView.findViewById(R.id.permissionId);
		publisherView = contentView.findViewById(R.id.publisherId);
	}
	
	/**
	 * Prefers the small-image list when it has at least three entries. Otherwise it uses the first
	 * large image, and failing that the thumbnail URL. The two fallbacks clear URL 2 and URL 3 to
	 * force the single-image layout.
	 */
	public final void extractImageUrls(IBasicCPUData bdData) {
		List<String> imageUrls = bdData.getImageUrls();
		List<String> smallImageUrls = bdData.getSmallImageUrls();
		if (smallImageUrls != null && smallImageUrls.size() > 2) {
			imageUrl1 = smallImageUrls.get(0);
			imageUrl2 = smallImageUrls.get(1);
			imageUrl3 = smallImageUrls.get(2);
		} else if (imageUrls != null && imageUrls.size() > 0) {
			imageUrl1 = imageUrls.get(0);
			imageUrl2 = "";
			imageUrl3 = "";
		} else {
			imageUrl1 = bdData.getThumbUrl();
			imageUrl2 = "";
			imageUrl3 = "";
		}
	}
	
	public void bindData(final IBasicCPUData data) {
		// A null item changes nothing, so the view keeps whatever it last showed.
		if (data != null) {
			adType = data.getType();
			title = data.getTitle();
			
			extractImageUrls(data);
			
			boolean isAppAd = StringDecoder.get("", "").equalsIgnoreCase(adType);
			if (isAppAd) {
				subtitle = data.getBrandName();
				if (TextUtils.isEmpty(subtitle)) {
					subtitle = StringDecoder.get("", "");
				}
				updateTime = StringDecoder.get("", "");
				// The download container and the permission container are always shown one at a
				// time. isNeedDownloadApp decides which one.
				downloadContainer.setVisibility(data.isNeedDownloadApp() ? View.GONE : View.VISIBLE);
				permissionContainer.setVisibility(data.isNeedDownloadApp() ? View.VISIBLE : View.GONE);
				
				brandNameView.setText(data.getBrandName());
				versionView.setText(StringDecoder.get("", "") + data.getAppVersion());
				publisherView.setText(data.getAppPublisher());
				// The listeners capture this data item. Each later bind replaces them, so a click
				// always opens the URLs of the latest app item.
				privacyView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openUrl(data.getAppPrivacyUrl());
					}
				});
				permissionView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openUrl(data.getAppPermissionUrl());
					}
				});
			} else {
				// For a type that matches none of the three checks below, subtitle and updateTime
				// are not reassigned here.
				permissionContainer.setVisibility(View.GONE);
				downloadContainer.setVisibility(View.VISIBLE);
				
				if (StringDecoder.get("", "").equalsIgnoreCase(adType)) {
					subtitle = data.getAuthor();
					updateTime = formatUpdateTime(data.getUpdateTime());
				} else if (StringDecoder.get("", "").equalsIgnoreCase(adType)) {
					subtitle = data.getAuthor();
					updateTime = formatUpdateTime(data.getUpdateTime());
				} else if (StringDecoder.get("", "").equalsIgnoreCase(adType)) {
					subtitle = data.getAuthor();
					updateTime = formatPlayCounts(data.getPlayCounts());
				}
			}
			
			refreshViews();
		}
	}
	
	/**
	 * Any failure, such as an unparsable URL or no activity to handle the intent, is logged and
	 * swallowed rather than thrown to the click handler.
	 */
	public final void openUrl(String url) {
		try {
			Intent intent = new Intent();    
			intent.setData(Uri.parse(url));
			intent.setAction(StringDecoder.get("", ""));
			getContext().startActivity(intent);
		} catch (Throwable e) {
			Log.e(StringDecoder.get("", ""), StringDecoder.get("", "") + e.getMessage());
		}
	}

}
