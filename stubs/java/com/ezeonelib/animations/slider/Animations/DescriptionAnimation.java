// Stand-in for com.ezeonelib.animations.slider.Animations.DescriptionAnimation (the app maker's
// bundle, not served here). It animates a slide's description; the app's slides have none, so
// it carries no behaviour.
package com.ezeonelib.animations.slider.Animations;

public class DescriptionAnimation {
}
