/*
 * Response model holding a list of Content entries, each with a main text, a second text and a
 * checked flag that a screen can set.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityAcceptanceTempletes extends EntityBase {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Content is a non-static inner class, so creating one directly needs an enclosing instance,
     * written outer.new Content().
     */
    public class Content implements Serializable {
        private String main;
        private String second;
        /**
         * A primitive flag, so every entry starts unchecked unless it is set.
         */
        private boolean checked;

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
