package com.frame.common.widget
