/*
 * Plain holder that Gson fills by field name. Only Strategy.concer has a setter, so every other
 * value comes straight from the JSON. Objects and lists missing from it stay null, and ints stay
 * 0. The nested static classes give the shape of each part of the payload.
 */
package com.garsano.beenest.section.index.entity;

import java.util.List;

/**
 * The older home page's data of a city (read and cached with Gson): the city the data is of (casasMark), its
 * web pages, the 688 package, the user's order and do-not-disturb state, banners, hotline and strategies.
 */
public class IndexEntity {

	private CasasMark casasMark;
	private String aboutUs;
	private String service;
	/**
	 * Gson matches field names, so with default settings this reads a key named exactly "_688".
	 */
	private Package688 _688;
	/**
	 * An int flag rather than a boolean; nothing here says which values mean on.
	 */
	private int isExcuse;
	private Order order;
	private int reservationNumber;
	/**
	 * Banner entries; BannerClickListener looks up an entry by the pager's position.
	 */
	private List<Activity> activity;
	/**
	 * CallPhoneListener dials this after prefixing it with "tel:".
	 */
	private String telephone;
	private String decorationProcess;
	private String material;
	private String constructionTechnology;
	private String acceptanceCriteria;
	private String decorationLoan;
	/**
	 * IndexAdapter reads this list and treats null as no rows.
	 */
	private List<Strategy> strategy;
	private List<StrategyTypeList> strategyTypeList;

	public CasasMark getCasasMark() {
		return casasMark;
	}

	public String getAboutUs() {
		return aboutUs;
	}

	public String getService() {
		return service;
	}

	public Package688 get_688() {
		return _688;
	}

	public int getIsExcuse() {
		return isExcuse;
	}

	public Order getOrder() {
		return order;
	}

	public int getReservationNumber() {
		return reservationNumber;
	}

	public List<Activity> getActivity() {
		return activity;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getDecorationProcess() {
		return decorationProcess;
	}

	public String getMaterial() {
		return material;
	}

	public String getConstructionTechnology() {
		return constructionTechnology;
	}

	public String getAcceptanceCriteria() {
		return acceptanceCriteria;
	}

	public String getDecorationLoan() {
		return decorationLoan;
	}

	public List<Strategy> getStrategy() {
		return strategy;
	}

	public List<StrategyTypeList> getStrategyTypeList() {
		return strategyTypeList;
	}

	public static class CasasMark {
		private String mark;

		public String getMark() {
			return mark;
		}
	}

	public static class Package688 {
		private String logo;
		private int id;
		private String url;

		public String getLogo() {
			return logo;
		}

		public int getId() {
			return id;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class Order {
		private int requirementId;
		private int type;
		private int stage;
		private String authorizationCode;

		public int getRequirementId() {
			return requirementId;
		}

		public int getType() {
			return type;
		}

		public int getStage() {
			return stage;
		}

		/**
		 * Kept as a string, not parsed; this class never checks its form.
		 */
		public String getAuthorizationCode() {
			return authorizationCode;
		}
	}

	public static class Activity {
		/**
		 * The field name is all lower case, and Gson needs the JSON key to match it exactly.
		 */
		private String activityimage;
		private String name;
		private String url;

		public String getActivityimage() {
			return activityimage;
		}

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class Strategy {
		private int id;
		private String strategyTitle;
		private String strategyDesc;
		private String strategyShowImg;
		private String url;
		private int concer;

		public int getId() {
			return id;
		}

		public String getStrategyTitle() {
			return strategyTitle;
		}

		public String getStrategyDesc() {
			return strategyDesc;
		}

		public String getStrategyShowImg() {
			return strategyShowImg;
		}

		public String getUrl() {
			return url;
		}

		public int getConcer() {
			return concer;
		}

		/**
		 * The only setter in this file, so concer is the one value that can change after Gson
		 * fills the object.
		 */
		public void setConcer(int concer) {
			this.concer = concer;
		}
	}

	public static class StrategyTypeList {
		private String strategyTypeName;
		private String bigImg;
		private int strategyId;

		public String getStrategyTypeName() {
			return strategyTypeName;
		}

		public String getBigImg() {
			return bigImg;
		}

		public int getStrategyId() {
			return strategyId;
		}
	}
}
