/*
 * Builds request parameters for the home screen's server calls and passes each set to the
 * inherited postRequest, along with a URL under ApiConfig.BASE_URL, the caller's Context and
 * callback, and a model class. Callers get the one shared instance from getInstance. Each request
 * method fills a fresh RequestParams and makes one postRequest call. Nothing is kept between
 * calls, so they can be made in any order; paged lists take the page number from the caller, which
 * must track it.
 */
package com.garsano.beenest.second.first.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.evmevex.qysdk.model.EntityQyList;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.first.model.EntityConstructionLog;
import com.garsano.beenest.second.first.model.EntityDecorateQuestion;
import com.garsano.beenest.second.first.model.EntityFirst;
import com.garsano.beenest.second.first.model.EntityHeadLine;
import com.garsano.beenest.second.first.model.EntityMyproject;
import com.garsano.beenest.second.first.model.EntityQYAccount;
import com.garsano.beenest.second.first.model.EntityQuestionsDetails;
import com.garsano.beenest.second.first.model.EntitySeeLogList;
import com.garsano.beenest.second.first.model.EntityVideo;
import com.garsano.beenest.second.first.model.HeadRequirement;

/**
 * 首页的数据
 *
 */
public class FirstApi extends BaseApi {

    /** 首页的Api */
    private static FirstApi mFirstApi = null;

    /**
     * Private so that the instance made by getInstance is the only one.
     */
    private FirstApi() {

    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static FirstApi getInstance() {
        if (mFirstApi == null) {
            mFirstApi = new FirstApi();
        }
        return mFirstApi;
    }

    /**
     * 首页数据
     *
     * @param cityname
     * @param context
     * @param mCallback
     */
    public void postFirstData(String cityname, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("cityName", cityname);
        // The model class passed last is the type the caller expects the result as;
        // AnZhuangFragment, for example, casts its success object to the class named in
        // seeLogListDetails.
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/home/get/home/list", context, mCallback,
                EntityFirst.class);
    }

    /**
     * 首页头条
     *
     * @param context
     * @param mCallback
     */
    public void postFirstHeadLine(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // No parameters are put, so this call sends nothing beyond the URL itself.
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/home/get/deciration/top/line", context,
                mCallback, EntityHeadLine.class);
    }

    /**
     * 我的项目
     *
     * @param context
     * @param mCallback
     */
    public void postFirstMyProjectData(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.2/home/get/project/state", context,
                mCallback, EntityMyproject.class);
    }

    /**
     * 首页需求数
     *
     * @param context
     * @param mCallback
     */
    public void postFirstRequirementData(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The count comes back as an EntityString, not as a dedicated model.
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/requirement/count", context,
                mCallback, EntityString.class);
    }

    /**
     * 视频列表
     *
     * @param context
     * @param mCallback
     */
    public void postFVideoList(int page, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // The page size is fixed at 10 rows; only the page number comes from the caller, and
        // AnZhuangFragment starts it at 0.
        params.put("rows", 10);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/video/requirement/list", context,
                mCallback, EntityVideo.class);
    }

    /**
     * 首页点击后增加浏览数
     *
     * @param context
     * @param mCallback
     */
    public void postUpdateWatchNumber(Long id, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Only the requirement id is sent.
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/after/requirement/update/view/times",
                context, mCallback, EntityString.class);
    }

    /**
     * 看施工日志
     */
    public void seeLogList(Context context, int page, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Same fixed page size of 10 as the video list.
        params.put("rows", 10);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/working/project/list", context,
                mCallback, EntitySeeLogList.class);
    }

    /**
     * 看施工日志头部
     */
    public void seeLogHead(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/top/working/project", context,
                mCallback, HeadRequirement.class);
    }

    /**
     * 查看施工日志列表
     */
    public void seeLogListDetails(Context context, int page, Long id, String type, String messageId,
            RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", 10);
        params.put("id", id);
        /* 此处由type的default值与我们后台定义的值接轨  */
        params.put("type", type.equals("ProjectCompleted") ? "ProjectHydropower" : type);
        // messageId is left out when it is empty, so a caller passing "" sends no messageId key at
        // all.
        if (!StringUtils.isEmpty(messageId)) {
            params.put("messageId", messageId);
        }
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/working/project/by/id", context,
                mCallback, EntityConstructionLog.class);

    }

    /**
     * 新手帮问答列表
     *
     * @param context
     * @param page
     * @param mCallback
     */
    public void questionList(Context context, int page, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // This list asks for 20 rows per page, twice the size of the other paged lists here.
        params.put("rows", 20);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/question/list", context,
                mCallback, EntityDecorateQuestion.class);
    }

    /**
     * 问答详情
     *
     * @param context
     * @param page
     * @param mCallback
     */
    public void questionDetails(Context context, int page, long id, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("page", page);
        // Asks for up to 10000 rows in one page, so that one request can bring back a large list
        // of answers for the question id.
        params.put("rows", 10000);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/question/by/id", context,
                mCallback, EntityQuestionsDetails.class);
    }

    /**
     * 回复问题
     *
     * @param context
     * @param questionId 问答id
     * @param sourceRole 来源角色
     * @param sourceId 来源id
     * @param targetRole 目标角色
     * @param targetId 目标id
     * @param content 回复内容
     */
    public void replyQuestions(Context context, long questionId, long sourceRole, long sourceId,
            long targetRole, long targetId, String content, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("questionId", questionId);
        params.put("sourceRole", sourceRole);
        params.put("sourceId", sourceId);
        params.put("targetRole", targetRole);
        params.put("targetId", targetId);
        // The reply text is sent as given; the role and id pairs say who answers whom.
        params.put("content", content);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/publish/answer", context, mCallback,
                EntityBase.class);
    }

    /**
     * 发布问题
     *
     * @param context
     * @param title 问题标题
     * @param contentint 问题内容
     * @param attachments 附件
     * @param tag 标签
     */
    public void postQuestions(Context context, String title, String contentint, String attachments,
            int tag, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("title", title);
        // The key is spelled "contentint", matching the parameter name.
        params.put("contentint", contentint);
        // Attachments are sent only when the string is non-empty.
        if (!StringUtils.isEmpty(attachments)) {
            params.put("attachments", attachments);
        }
        // A tag of -1 means no tag: tag 3 is sent as "tag", while -1 leaves the key out.
        if (tag != -1) {
            params.put("tag", tag);
        }
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/publish/question", context,
                mCallback, EntityBase.class);
    }

    /**
     * 提交贷款信息
     *
     * @param context
     * @param mobile 电话
     * @param name 姓名
     * @param loanType 贷款类型
     * @param mCallback
     */
    public void decorationLoan(Context context, String mobile, String name, int loanType,
            RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // add takes only String values, which is why loanType is turned into text below; for
        // example, 2 becomes "2".
        params.add("mobile", mobile);// mobile:电话
        params.add("loanType", loanType + "");// loanType:贷款类型
        params.add("name", name);// name:姓名
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/decoration/loan/apply", context,
                mCallback, EntityBase.class);
    }

    /**
     * 获取视频列表
     *
     * @param context
     * @param mCallback
     */
    public void qyList(Context context, int page, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Here the page and the row count go out as strings through add, unlike the put calls used
        // by the other lists.
        params.add("page", page + "");
        params.add("rows", "10");
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/me/get/video/project/list", context,
                mCallback, EntityQyList.class);
    }

    /**
     * 获取直播地址
     *
     * @param context
     * @param deviceSerial
     * @param chanNo
     * @param mCallback
     */
    public void qyCtrlplay(Context context, String deviceSerial, String chanNo,  RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.add("chanNo", chanNo);
        params.add("deviceSerial", deviceSerial);
        // The mobile number is not a parameter of this method; it is read from UserConfig for the
        // given context.
        params.add("mobile", UserConfig.getInstance().getUserPhone(context));
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/me/preview/ctrlplay", context, mCallback,
                EntityQYAccount.class);
    }

    /**
     *   保存封面地址
     *
     * @param context
     * @param id
     * @param coverUrl
     */
    public void qyCoverUrl(Context context, String id, String coverUrl,  RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // id is a String here, whereas other methods take a long or Long; the result is expected
        // as EntityManger.
        params.add("id", id);
        params.add("coverUrl", coverUrl);
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/me/save/cover/url", context, mCallback,
                EntityManger.class);
    }

    /**
     * Sends only the account string, and the result is expected as EntityBase.
     */
    public void qyDelAccount(Context context, String account, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/me/delete/account", context, mCallback,
                EntityBase.class);
    }

}
