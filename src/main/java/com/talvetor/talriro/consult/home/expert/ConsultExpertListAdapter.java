/*
 * Binds each DoctorBriefEntity to a recycled list row that holds its child views in a ViewHolder
 * tag. Each row shows avatar, certification mark, name, title, hospital and department, rating,
 * patient count, speciality and three service status labels. The showPrice flag switches one slot
 * between a remaining-places tag and a price badge picked by type priority. Every field is reset
 * or set on each bind, so a reused row shows nothing left over from an earlier item.
 */
package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity.PriceEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

/**
 * 咨询 找医生
 */
public class ConsultExpertListAdapter extends BaseItemListAdapter<DoctorBriefEntity> {
	/**
	 * When true the row shows the remaining-places tag and hides the price badge; when false it is
	 * the other way round.
	 */
	private boolean showPrice;
	private Resources resources;

	public ConsultExpertListAdapter(Activity activity, List<DoctorBriefEntity> items, boolean showPrice) {
		super(activity, items);
		this.showPrice = showPrice;
		resources = activity.getResources();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated without a parent; the holder is stored as the view tag so later calls can
			// skip the findViewById lookups.
			view = inflater.inflate(R.layout.consult_expert_list_item, null);

			bindViews(view, holder);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Runs for new and recycled rows alike, so bindItem must set every view it uses.
		bindItem(items.get(position), holder);
		return view;
	}

	private void bindViews(View view, ViewHolder holder) {
		holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
		holder.certifiedIcon = (ImageView) view.findViewById(R.id.icon_certified);
		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.titleText = (TextView) view.findViewById(R.id.doctor_title);
		holder.infoText = (TextView) view.findViewById(R.id.info);
		holder.ratingIcon = (ImageView) view.findViewById(R.id.icon_rating);
		holder.ratingText = (TextView) view.findViewById(R.id.text_rating);
		holder.patientCountText = (TextView) view.findViewById(R.id.patientCount);
		holder.tagText = (TextView) view.findViewById(R.id.tag);
		holder.feeText = (TextView) view.findViewById(R.id.fee);
		holder.priceIcon = (ImageView) view.findViewById(R.id.consult_price_icon);
		holder.priceTypeAText = (TextView) view.findViewById(R.id.consultPriceTypeA);
		holder.priceTypeBText = (TextView) view.findViewById(R.id.consultPriceTypeB);
		holder.priceTypeCText = (TextView) view.findViewById(R.id.consultPriceTypeC);
	}

	private void bindItem(final DoctorBriefEntity item, ViewHolder holder) {
		// The default avatar is set before the i.a call, so a recycled row does not keep the
		// previous doctor's avatar from this method.
		holder.avatarView.setImageResource(R.drawable.default_doctor_image);
		i.a(context).a(ThumbnailUtils.getThumbnail(item.getAvatarUrl()), holder.avatarView, ImageDecoratorUtils.getDecoratorOne(context));

		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
		// doctor is certified.
		if (!StringUtils.isEmpty(item.getCertifiedTag())) {
			holder.certifiedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.certifiedIcon.setVisibility(View.INVISIBLE);
		}

		holder.nameText.setText(item.getName()); // 医生姓名
		holder.titleText.setText(item.getTitle()); // 职称
		holder.infoText.setText(item.getHospitalName() + " " + item.getDepartmentName()); // 科室和医院信息
		if (showPrice) {
			holder.feeText.setVisibility(View.VISIBLE);
			holder.priceIcon.setVisibility(View.GONE);
			bindRemaining(item.getRemainingCount(), item.getLimitCount(), holder.feeText);
		} else {
			holder.feeText.setVisibility(View.GONE);
			holder.priceIcon.setVisibility(View.VISIBLE);
			bindBadge(item.getPriceList(), holder.priceIcon);
		}
		bindRating(item.getRating(), holder.ratingIcon, holder.ratingText);

		// If reading the count throws, the row shows 0.
		int patientCount = 0;
		try {
			patientCount = item.getPatientCount();

		} catch (Exception e) {
		}
		bindPatientCount(patientCount, holder.patientCountText);

		String speciality = item.getSpeciality();
		if (speciality != null && !"".equals(speciality)) {
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText(resources.getString(R.string.consult_expert_speciality, speciality));
		} else {
			holder.tagText.setVisibility(View.GONE);
		}

		bindPriceTypes(holder, item.getPriceList());
	}

	/**
	 * Empty, "0" or "0.0" shows an inactive star and placeholder text; otherwise the part before
	 * the dot is enlarged, for example "4.5" shows a big 4 then ".5", and "5" with no dot shows a
	 * big 5 then ".0".
	 */
	private void bindRating(String rating, ImageView ratingIcon, TextView ratingText) {
		if (StringUtils.isEmpty(rating) || "0.0".equals(rating) || "0".equals(rating)) {
			ratingIcon.setImageResource(R.drawable.consult_icon_star_inactive);
			ratingText.setText("暂无");
			ratingText.getPaint().setFakeBoldText(false);
			ratingText.setTextColor(context.getResources().getColor(R.color.PT12));

		} else {
			ratingIcon.setImageResource(R.drawable.consult_icon_star_active);
			String integer = "";
			String decimal = "0";
			if (rating.contains(".")) {
				integer = rating.substring(0, rating.indexOf("."));
				decimal = rating.substring(rating.indexOf(".") + 1);
			} else {
				integer = rating;
			}
			ratingText.setText(Html.fromHtml("<font><big>" + integer + "</big>." + decimal + "</font>"));
			ratingText.getPaint().setFakeBoldText(true);
			ratingText.setTextColor(context.getResources().getColor(R.color.PT33));
		}
	}

	private void bindPatientCount(int count, TextView patientCountText) {
		// Counts under 10000 show as plain digits, so 9999 shows "9999", while 25000 passes 2.5 as
		// a Float to the format string.
		if (count < 10000) {
			patientCountText.setText("" + count);
		} else {
			patientCountText.setText(resources.getString(R.string.consult_expert_patient_count,
					(Float) (count / 10000F)));
		}
	}

	// 义诊剩余人数，根据显示规则分别显示
	private void bindRemaining(int remaining, int majorLimit, TextView feeText) {
		// With a limit of 3, remaining 5 hides the tag, remaining 2 shows a "places left" tag, and
		// 0 or less shows the full tag with the other background.
		if (remaining > majorLimit) {
			feeText.setVisibility(View.GONE);
		} else if (remaining > 0) {
			feeText.setVisibility(View.VISIBLE);
			feeText.setText("仅剩" + remaining + "名");
			feeText.setTextColor(resources.getColor(R.color.PT18));
			feeText.setBackgroundResource(R.drawable.consult_expert_list_item_left_tag);
		} else {
			feeText.setVisibility(View.VISIBLE);
			feeText.setText("义诊已满");
			feeText.setTextColor(resources.getColor(R.color.PT3));
			feeText.setBackgroundResource(R.drawable.consult_expert_list_item_left_tag_ex);
		}
	}

	/**
	 * 按类型 0、1、2 的优先级，显示第一个有图标的价格类型
	 */
	private void bindBadge(List<PriceEntity> priceTypes, ImageView priceIcon) {
		priceIcon.setImageResource(R.color.consult_price_icon_default);
		String iconUrl = null;
		if (priceTypes != null && priceTypes.size() > 0) {
			int[] priceTypeLevels = {
					0,
					1,
					2
			};
			for (int i = 0; i < priceTypeLevels.length; i++) {
				// findPriceByType returns the first entry of that type; if its URL is empty the
				// loop moves on to the next type.
				iconUrl = findPriceByType(priceTypes, priceTypeLevels[i]);
				if (!StringUtils.isEmpty(iconUrl)) {
					break;
				}
			}
		}
		if (!StringUtils.isEmpty(iconUrl)) {
			i.a(context).a(iconUrl, priceIcon);
		}
	}

	/**
	 * Returns the icon URL of the first entry with the given type, or null when no entry has that
	 * type.
	 */
	private String findPriceByType(List<PriceEntity> priceTypes, int type) {
		for (int j = 0; j < priceTypes.size(); j++) {
			if (priceTypes.get(j).getType() == type) {
				return priceTypes.get(j).getIconUrl();
			}
		}
		return null;
	}

	/**
	 * All three labels are first reset to status 0 so a row whose list lacks a type still shows it
	 * as not opened.
	 */
	private void bindPriceTypes(ViewHolder holder, List<PriceEntity> priceTypes) {
		bindPriceStatus(holder.priceTypeAText, 0, "", R.drawable.consult_icon_vip_accept,
				R.drawable.consult_icon_vip_reject);
		bindPriceStatus(holder.priceTypeBText, 0, "", R.drawable.consult_icon_common_accept,
				R.drawable.consult_icon_common_reject);
		bindPriceStatus(
				holder.priceTypeCText, 0, "",
				R.drawable.consult_icon_family_accept, R.drawable.consult_icon_family_reject);
		if (priceTypes != null && priceTypes.size() > 0) {
			for (int i = 0; i < priceTypes.size(); i++) {
				int type = priceTypes.get(i).getType();
				String priceStr = priceTypes.get(i).getPrice();
				// A non-empty price gets the yuan suffix; an empty one stays empty.
				priceStr = !StringUtils.isEmpty(priceStr) ? (priceStr + "元") : "";
				int openStatus = priceTypes.get(i).getStatus();
				TextView priceTypeText = null;
				int drawableActiveId = 0, drawableInactiveId = 0;
				// Types 0, 1 and 3 map to the A, B and C labels; entries of any other type are
				// skipped, and a later entry of the same type overwrites an earlier one.
				switch (type) {
				case 0:
					priceTypeText = holder.priceTypeAText;
					drawableActiveId = R.drawable.consult_icon_vip_accept;
					drawableInactiveId = R.drawable.consult_icon_vip_reject;
					break;
				case 1:
					priceTypeText = holder.priceTypeBText;
					drawableActiveId = R.drawable.consult_icon_common_accept;
					drawableInactiveId = R.drawable.consult_icon_common_reject;
					break;
				case 3:
					priceTypeText = holder.priceTypeCText;
					drawableActiveId = R.drawable.consult_icon_family_accept;
					drawableInactiveId = R.drawable.consult_icon_family_reject;
					break;
				default:
					break;
				}
				if (priceTypeText != null) {
					bindPriceStatus(priceTypeText, openStatus, priceStr, drawableActiveId, drawableInactiveId);
				}
			}
		}
	}

	/**
	 * Status 0 or any unknown value shows fixed not-opened text with the inactive icon; 1 and 2
	 * show the price text with the active icon; 3 shows fixed no-schedule text with the active
	 * icon.
	 */
	private void bindPriceStatus(TextView priceType, int openStatus, String priceStr, int drawableActive,
			int drawableInactive) {
		String text = priceStr;
		Drawable activeIcon = this.context.getResources().getDrawable(drawableActive);
		Drawable leftIcon = this.context.getResources().getDrawable(drawableInactive);
		switch (openStatus) {
		case 0:
			text = "未开通";
			break;
		case 1:
			leftIcon = activeIcon;
			break;
		case 2:
			leftIcon = activeIcon;
			break;
		case 3:
			text = "无排班";
			leftIcon = activeIcon;
			break;
		default:
			text = "未开通";
			break;
		}
		// Bounds are set because setCompoundDrawables draws nothing for a drawable that has none.
		leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
		priceType.setCompoundDrawables(leftIcon, null, null, null);
		priceType.setText(text);
		priceType.setTextColor(this.context.getResources().getColor(R.color.PT12));
	}

	/**
	 * Child views of one row, found once in bindViews and kept in the row's tag.
	 */
	class ViewHolder {
		ImageView avatarView;
		ImageView certifiedIcon;
		TextView nameText;
		TextView titleText;
		TextView infoText;
		ImageView ratingIcon;
		TextView ratingText;
		TextView patientCountText;
		TextView tagText;
		TextView feeText;
		ImageView priceIcon; // 显示价格icon

		TextView priceTypeAText; // 专家开通状态
		TextView priceTypeBText;
		TextView priceTypeCText;
	}
}
