/*
 * Factory interface whose createHolder supplies a holder object of the generic type.
 */
package com.garsano.beenest.general.view.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
