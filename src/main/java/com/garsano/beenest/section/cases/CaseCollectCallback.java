package com.garsano.beenest.section.cases;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A collect that went through turns the case's collection over on the screen and says so.
 */
class CaseCollectCallback extends CasePraiseCallback {

	CaseCollectCallback(CaseDetailsActivity host) {
		super(host);
	}

	/**
	 * Only success is overridden; failures are handled as in CasePraiseCallback.
	 */
	@Override
	public void onSuccess(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// The state is flipped on the screen instead of reloaded: 0 becomes 1, and any other value
		// becomes 0.
		host.entity.setIsCollection(host.entity.getIsCollection() == 0 ? 1 : 0);
		host.refreshContent();
	}
}
