/*
 * Holds one decoration strategy list item: its id, category id and name, image, title, summary,
 * detail URL and concern state, each with a getter and setter. The concern field is reached
 * through getConcer and setConcer. DecorationStrategyList uses setConcer to store the value
 * returned by the detail screen. toString prints every field for logging.
 */
package com.garsano.beenest.section.knowledge.entity;

/**
 * <pre>
 * 装修攻略实体
 */
public class DecorationStrategyEntity
{
    /**
     * An int, while strategyTypeId is a long.
     */
    private int id; //装修攻略ID
    private long strategyTypeId; //所属攻略类型ID
    private String strategyShowImg; //展示图
    private String strategyTitle; //展示标题
    private String strategyDesc; //动态摘要
    private String url; //详情地址
    private String strategyTypeName; //所属攻略名称
    /**
     * Only written through setConcer, which the list calls with the value the detail screen
     * returns.
     */
    private int concern; //关注状态

    public String getStrategyDesc()
    {
        return strategyDesc;
    }

    public void setStrategyDesc(String strategyDesc)
    {
        this.strategyDesc = strategyDesc;
    }

    /**
     * The accessor names differ from the field name, so callers use getConcer and setConcer.
     */
    public int getConcer()
    {
        return concern;
    }

    public void setConcer(int concern)
    {
        this.concern = concern;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public long getStrategyTypeId()
    {
        return strategyTypeId;
    }

    public void setStrategyTypeId(long strategyTypeId)
    {
        this.strategyTypeId = strategyTypeId;
    }

    public String getStrategyShowImg()
    {
        return strategyShowImg;
    }

    public void setStrategyShowImg(String strategyShowImg)
    {
        this.strategyShowImg = strategyShowImg;
    }

    public String getStrategyTitle()
    {
        return strategyTitle;
    }

    public void setStrategyTitle(String strategyTitle)
    {
        this.strategyTitle = strategyTitle;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getStrategyTypeName()
    {
        return strategyTypeName;
    }

    public void setStrategyTypeName(String strategyTypeName)
    {
        this.strategyTypeName = strategyTypeName;
    }

    @Override
    public String toString()
    {
        // The log labels differ from the field names: url appears as strategyWebUrl and concern as
        // concer.
        return "DecorationStrategyEntity [id=" + id + ", strategyTypeId=" + strategyTypeId
               + ", strategyShowImg=" + strategyShowImg + ", strategyTitle=" + strategyTitle
               + ", strategyDesc=" + strategyDesc + ", strategyWebUrl=" + url
               + ", strategyTypeName=" + strategyTypeName + ", concer=" + concern + "]";
    }

}
