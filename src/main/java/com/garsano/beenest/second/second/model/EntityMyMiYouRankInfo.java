/*
 * Wraps a nested Data as EntityBase content, pairing an EntityMiYouRankData ranking entry with an
 * EntityMiYouInComeRanking object.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

public class EntityMyMiYouRankInfo extends EntityBase {

	private Data content;

	public Data getContent() {
		return content;
	}

	public void setContent(Data content) {
		this.content = content;
	}

	/**
	 * This is an inner, non-static class tied to an enclosing EntityMyMiYouRankInfo; its two
	 * fields have package access and are null until set.
	 */
	public class Data implements Serializable {
		EntityMiYouRankData honeyRankingInfo;
		EntityMiYouInComeRanking incomeRankingList;

		public EntityMiYouRankData getHoneyRankingInfo() {
			return honeyRankingInfo;
		}

		public void setHoneyRankingInfo(EntityMiYouRankData honeyRankingInfo) {
			this.honeyRankingInfo = honeyRankingInfo;
		}

		public EntityMiYouInComeRanking getIncomeRankingList() {
			return incomeRankingList;
		}

		public void setIncomeRankingList(EntityMiYouInComeRanking incomeRankingList) {
			this.incomeRankingList = incomeRankingList;
		}

	}

}
