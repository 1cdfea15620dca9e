/*
 * Holds a list of EntitySoftPackageDetailInfo items under content, one per package, with no page
 * count or page wrapper.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

public class EntityListSoftPackage extends EntityBase {


    /**
     * content : [{"sourceFrom":"0","pkgCode":"PKG1474162267865","isCollected":"1","mainPic":"http://img1.gtimg.com/2/206/16/49.jpg","name":"套餐A","id":1,"address":"数码城","descript":"联通fe华为904L版3，双网通5.1版本"}]
     */

    private List<EntitySoftPackageDetailInfo> content;

    public List<EntitySoftPackageDetailInfo> getContent() {
        return content;
    }

    public void setContent(List<EntitySoftPackageDetailInfo> content) {
        this.content = content;
    }

}
