/*
 * Keeps, in one shared instance, the option choices for a soft package detail: the detail entity,
 * the chosen house type and the list of selected options. setData must run first, because it sets
 * the entity and creates the empty selection list that the other methods read. The methods find
 * the Content whose house type matches and narrow its SKUs to those containing every selected
 * option id. From that set they decide whether an option can still be picked (some matching SKU in
 * stock), the price or price range to show, and whether each attribute has a choice. Options with
 * attributeId 0 are checked against houseType and are never stored as selections.
 */
package com.garsano.beenest.second.sale.softpackage.controller;

import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleSku;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetail;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetail.Content;
import com.garsano.beenest.second.sale.model.EntitySoftPackageItem;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐选中状态控制类 需自行同时控制好 房间与套餐之间的对应关系
 * 
 */
public class GoodsPackageController {

	private List<EntityOptions> selectedOption;// 已经选中的属性
	private String houseType;// 选中的房间
	/**
	 * Created on the first getInstance call and then shared by every caller, so the selections
	 * persist between screens until setData runs again.
	 */
	private static GoodsPackageController instance;
	private EntitySoftPackageDetail entity;

	public static GoodsPackageController getInstance() {
		if (instance == null) {
			instance = new GoodsPackageController();
		}
		return instance;
	}

	public void setData(EntitySoftPackageDetail entity, String houseType) {
		this.entity = entity;
		this.houseType = houseType;
		// Each setData call starts a fresh empty selection list, discarding earlier choices;
		// setHouseType alone keeps them.
		selectedOption = new ArrayList<EntityOptions>();
	}

	/** 根据选中的房间获取对应的套餐商品列表 */
	public List<EntitySoftPackageItem> getSoftItemByHouseTyoe() {
		List<EntitySoftPackageItem> temp = new ArrayList<EntitySoftPackageItem>();
		// Uses only the first Content whose house type matches and whose line list is non-null; if
		// there is none, the result is an empty list.
		if (entity.getContent() != null) {
			for (Content mContent : entity.getContent()) {
				if (mContent.getHouseType() != null && mContent.getHouseType().equals(houseType)
						&& mContent.getLineList() != null) {
					temp.addAll(mContent.getLineList());
					break;
				}
			}
		}
		return temp;
	}

	/** 判断选中的option是否已选中 **/
	public boolean isSelectedOption(EntityOptions option) {
		// An option with attributeId 0 counts as selected when its value equals the current house
		// type; every other option is matched against the stored choices by id.
		if (option.getAttributeId() == 0 && option.getValue().equals(GoodsPackageController.getInstance().getHouseType())) {
			return true;
		}
		for (EntityOptions opt : selectedOption) {
			if (opt.getId() == option.getId()) {
				return true;
			}
		}
		return false;
	}

	/** 增加已选中的Option **/
	public boolean addSelectionOption(EntityOptions option) {
		if (option.getAttributeId() == 0) {// 房屋大小跳过
			return true;
		}
		// Keeps one option per attribute: a stored option with the same attributeId is removed
		// before the new one is appended. The loop breaks right after the removal, so it does not
		// keep iterating over the modified list.
		for (EntityOptions opt : selectedOption) {// 删除相同类型类型 同一个属性只能选择一个
			if (opt.getAttributeId() == option.getAttributeId()) {
				selectedOption.remove(opt);
				break;
			}
		}
		selectedOption.add(option);
		return true;
	}

	/** 删除已选中的Option **/
	public boolean delSelectionOption(EntityOptions option) {
		if (option.getAttributeId() == 0) {// 房屋大小跳过
			return true;
		}
		for (EntityOptions opt : selectedOption) {
			if (opt.getId() == option.getId()) {
				return selectedOption.remove(option);
			}
		}
		// Returns false when no stored option has this id.
		return false;
	}

	/** 判断已有相同类型 **/
	private boolean isSameAttIdSelected(EntityOptions option) {
		for (EntityOptions opt : selectedOption) {
			if (opt.getAttributeId() == option.getAttributeId()) {
				return true;
			}
		}
		return false;
	}

	/** 判断当前选项可选择性如何 false不可再选 / true可选 （房屋大小跳过） */
	public boolean checkSkuEnable(EntityOptions option) {
		if (option.getAttributeId() == 0) {
			return true;
		}
		List<EntitySaleSku> skuList;
		// If this attribute already has a choice, that choice is left out of the filter, so the
		// option is judged as its replacement. Example: with colour red (attribute 1) and size L
		// (attribute 2) chosen, colour blue is checked only against SKUs that contain L.
		if (isSameAttIdSelected(option)) {
			skuList = getSkuBySelectedExistSameAttId(option);
		} else {
			skuList = getSkuBySelectedOption();
		}
		// The option is enabled as soon as one filtered SKU that contains its id has a quantity
		// above zero.
		for (EntitySaleSku sku : skuList) {
			for (EntitySaleOption saleOpt : sku.getAttributeOptionList()) {
				if (option.getId() == saleOpt.getOptionId()) {
					// 相同ID 有库存
					if (sku.getQuantity() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** 根据当前已选属性来取符合的sku **/
	public List<EntitySaleSku> getSkuBySelectedOption() {
		List<EntitySaleSku> tempSku = new ArrayList<EntitySaleSku>();
		Content mContent = getSoftPackageByHouseType();
		if (mContent != null && mContent.getSkuList() != null) {
			if (selectedOption.size() == 0) {
				tempSku.addAll(mContent.getSkuList());
			} else {
				for (EntitySaleSku sku : mContent.getSkuList()) {
					// flag ends true only if every selected id was found in this SKU, because the
					// first miss breaks out with flag false. Example: with ids 5 and 9 selected, a
					// SKU whose options are {5, 7} misses 9 and is excluded.
					boolean flag = false;
					for (EntityOptions opt : selectedOption) {
						flag = false;
						for (EntitySaleOption saleOpt : sku.getAttributeOptionList()) {
							if (opt.getId() == saleOpt.getOptionId()) {
								flag = true;
							}
						}
						if (!flag) {
							break;
						}
					}
					if (flag) {
						tempSku.add(sku);
					}
				}
			}
		}
		return tempSku;
	}

	/** 根据当前已选属性排除相同类型来取符合的sku 要选择的属性可以是所选属性的替换属性 **/
	private List<EntitySaleSku> getSkuBySelectedExistSameAttId(EntityOptions option) {
		List<EntitySaleSku> tempSku = new ArrayList<EntitySaleSku>();

		// Works on a copy without the option's attribute, so selectedOption itself is not changed.
		List<EntityOptions> tempSelectedOption = new ArrayList<EntityOptions>();
		for (EntityOptions opt : selectedOption) {
			if (opt.getAttributeId() != option.getAttributeId()) {
				tempSelectedOption.add(opt);
			}
		}

		Content mContent = getSoftPackageByHouseType();
		if (mContent != null && mContent.getSkuList() != null) {
			if (tempSelectedOption.size() == 0) {
				tempSku.addAll(mContent.getSkuList());
			} else {
				for (EntitySaleSku sku : mContent.getSkuList()) {
					boolean flag = false;
					for (EntityOptions opt : tempSelectedOption) {
						flag = false;
						for (EntitySaleOption saleOpt : sku
								.getAttributeOptionList()) {
							if (opt.getId() == saleOpt.getOptionId()) {
								flag = true;
							}
						}
						if (!flag) {
							break;
						}
					}
					if (flag) {
						tempSku.add(sku);
					}
				}
			}
		}
		return tempSku;
	}

	/** 根据当前选择的房间获取对应软装套餐 **/
	public Content getSoftPackageByHouseType() {
		// Like getSoftItemByHouseTyoe, this loop checks content and houseType for null.
		if (entity.getContent() == null) {
			return null;
		}
		// Returns the first Content whose house type equals houseType, or null if none matches.
		for (Content mContent : entity.getContent()) {
			if (mContent.getHouseType() != null && mContent.getHouseType().equals(houseType)) {
				return mContent;
			}
		}
		return null;
	}

	/** 获取显示价格 */
	public String getPrice() {
		String price = "";
		// Both bounds start at the first filtered SKU's discount price, or stay 0 when no SKU
		// matches.
		BigDecimal maxPrice = new BigDecimal(0);
		BigDecimal minPrice = new BigDecimal(0);
		List<EntitySaleSku> tempSku = getSkuBySelectedOption();
		if (tempSku.size() > 0) {
			maxPrice = tempSku.get(0).getDiscountPrice();
			minPrice = tempSku.get(0).getDiscountPrice();
		}
		for (EntitySaleSku sku : tempSku) {
			// Example: with prices 30, 50 and 20, both bounds start at 30, then 50 raises max and
			// 20 lowers min, giving "￥20-50".
			if (sku.getDiscountPrice().compareTo(maxPrice) == 1) {
				maxPrice = sku.getDiscountPrice();
			} else if (sku.getDiscountPrice().compareTo(minPrice) == -1) {
				minPrice = sku.getDiscountPrice();
			}
		}
		// Once every attribute is chosen, the first filtered SKU's price is shown alone; if no SKU
		// matches, the result is an empty string.
		if (isSelectedFinish()) {
			if (tempSku.size() > 0) {
				price = "￥" + tempSku.get(0).getDiscountPrice();
			}
		} else {
			price = "￥" + minPrice.toString() + "-" + maxPrice.toString();
		}
		return price;
	}

	/** 获取显示描述 */
	public String getDescript() {
		StringBuffer descript = new StringBuffer("已选择：");
		for (EntityOptions opt : selectedOption) {
			// Each chosen value is followed by "、", the last one included; with no choices only
			// the prefix remains.
			descript.append(opt.getValue()).append("、");
		}
		return descript.toString();
	}

	/** 判断属性是否选择齐全 */
	public boolean isSelectedFinish() {
		Content mContent = getSoftPackageByHouseType();
		if (mContent != null && mContent.getCategory() != null
				&& mContent.getCategory().getAttributeList() != null) {
			// Completeness is a count comparison: selections hold one option per attribute and
			// never attributeId 0, so equal sizes mean each attribute has a choice.
			if (selectedOption.size() == mContent.getCategory()
					.getAttributeList().size()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by a caller change the controller's selection state.
	 */
	public List<EntityOptions> getSelectedOption() {
		return selectedOption;
	}

	public void setSelectedOption(List<EntityOptions> selectedOption) {
		this.selectedOption = selectedOption;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public EntitySoftPackageDetail getEntity() {
		return entity;
	}

	public void setEntity(EntitySoftPackageDetail entity) {
		this.entity = entity;
	}
}
