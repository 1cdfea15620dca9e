/*
 * Holds one designer row as returned by the designer list request, with public fields and matching
 * getters and setters. DesignerListActivity reads concern and fansNumber and changes them in place
 * when a detail screen reports a new follow state, so the list can be updated without reloading.
 */
package com.garsano.beenest.section.designer.entity;

/**
 * (响应Bean)
 * 
 */
public class DesignerListEntity {
    /** 设计师ID */
    public long id;
    /** 设计师姓名 */
    public String name;
    /** 设计师头像链接 */
    public String icon;
    /** 职称 */
    public String professionalTitle;

    /** 设计师所在区域 */
    public String area;

    /** 设计师从业时间 */
    public String workingLife;

    /** 关注数量 */
    public int fansNumber;

    /** 星级 */
    public float level;

    /** 好评率 */
    public String highPraiseRage;

    /** 1 为关注 0 为未关注 */
    public int concern;

    /**
     * sex, unlike the other fields, is private and is reached only through its getter and setter.
     */
    private int sex;
    
    public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(String workingLife) {
        this.workingLife = workingLife;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    /**
     * DesignerListActivity sets this to the current count plus or minus one when concern changes.
     */
    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public String getHighPraiseRage() {
        return highPraiseRage;
    }

    public void setHighPraiseRage(String highPraiseRage) {
        this.highPraiseRage = highPraiseRage;
    }

    public int getConcern() {
        return concern;
    }

    /**
     * The comments give 1 as followed and 0 as not followed. The activity adds a fan only for 1
     * and removes one for any other value.
     */
    public void setConcern(int concern) {
        this.concern = concern;
    }

    /**
     * Prints every field except sex.
     */
    @Override
    public String toString() {
        return "DesignerListEntity [id=" + id + ", name=" + name + ", icon=" + icon + ", professionalTitle="
                + professionalTitle + ", area=" + area + ", workingLife=" + workingLife + ", fansNumber=" + fansNumber
                + ", level=" + level + ", highPraiseRage=" + highPraiseRage + ", concern=" + concern + "]";
    }

}
