// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry here
// serves: the indicator drawn over the tabs, a View where there is one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerIndicator
