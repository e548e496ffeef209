package app.guide

/** The guide library's hint view, under the name the withdraw dialog implements it by. */
typealias GuideComponent = com.binioter.guideview.Component
