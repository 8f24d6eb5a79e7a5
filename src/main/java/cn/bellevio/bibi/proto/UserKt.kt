package cn.bellevio.bibi.proto
